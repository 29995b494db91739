// Stand-ins for the AWS back end of the app, on 127.0.0.1 over TLS:
// - DynamoDB: dynalite (npm), in memory, with the app's tables made at start;
// - Cognito Identity and Cognito user pools: plain sign-in stand-ins (the password is checked by
//   SRP as the SDK sends it); the codes a user would get by mail are written to this log;
// - S3: path-style PUT/GET and multipart uploads, kept in memory.
// Usage: node server.js <dir with server.key and server.crt> <dynamodb port> <aws port> [data file]
// POST /__reset on the aws port empties everything again, /__s3down?=on takes S3 down until
// /__s3down?=off (for the tests).
const https = require('https');
const fs = require('fs');
const crypto = require('crypto');
const dynalite = require('dynalite');

const [dir, dynamoPort, awsPort, dataFile] = process.argv.slice(2);
const tls = {key: fs.readFileSync(dir + '/server.key'), cert: fs.readFileSync(dir + '/server.crt')};
const PREFIX = 'meandmore-mobilehub-1072031080-';

// Table name, hash key, and global secondary indexes [name, hash key, range key], as the DO classes
// declare them.
const TABLES = [
  ['Comments', 'id', [['getCommentsOfVideo', 'videoId', 'date'], ['getCommentsOfVideoOwner', 'videoOwnerId', 'date']]],
  ['Followers', 'id', [['getFollowers', 'followee'], ['getFollowees', 'follower']]],
  ['LikedProducts', 'id', [['getLikedProductsOfUser', 'userId']]],
  ['LikedVideos', 'id', [['getLikedVideosByUser', 'userId'], ['getLikedVideosByVideo', 'videoId'],
    ['getLikedVideosByVideoOwner', 'videoOwnerId', 'date']]],
  ['Products', 'id', []],
  ['PublicVideos', 'id', []],
  ['Users', 'userId', []],
  ['Reports', 'id', []],
];

function dynamo(target, body) {
  return new Promise((resolve, reject) => {
    const req = https.request({host: '127.0.0.1', port: dynamoPort, method: 'POST', path: '/', rejectUnauthorized: false,
      headers: {'Content-Type': 'application/x-amz-json-1.0', 'X-Amz-Target': 'DynamoDB_20120810.' + target,
        'X-Amz-Date': '20260101T000000Z',
        'Authorization': 'AWS4-HMAC-SHA256 Credential=standin/20260101/us-east-1/dynamodb/aws4_request, SignedHeaders=host, Signature=0'}},
    res => {
      let data = '';
      res.on('data', c => data += c);
      res.on('end', () => res.statusCode === 200 ? resolve(JSON.parse(data)) : reject(new Error(data)));
    });
    req.on('error', reject);
    req.end(JSON.stringify(body));
  });
}

function tableRequest([name, hash, indexes]) {
  const keys = new Set([hash]);
  indexes.forEach(([, h, r]) => { keys.add(h); if (r) keys.add(r); });
  const throughput = {ReadCapacityUnits: 5, WriteCapacityUnits: 5};
  const request = {TableName: PREFIX + name, ProvisionedThroughput: throughput,
    KeySchema: [{AttributeName: hash, KeyType: 'HASH'}],
    AttributeDefinitions: [...keys].map(k => ({AttributeName: k, AttributeType: 'S'}))};
  if (indexes.length) {
    request.GlobalSecondaryIndexes = indexes.map(([indexName, h, r]) => ({IndexName: indexName,
      KeySchema: [{AttributeName: h, KeyType: 'HASH'}].concat(r ? [{AttributeName: r, KeyType: 'RANGE'}] : []),
      Projection: {ProjectionType: 'ALL'}, ProvisionedThroughput: throughput}));
  }
  return request;
}

// Plain JSON to DynamoDB's typed JSON.
function typed(value) {
  if (typeof value === 'string') return {S: value};
  if (typeof value === 'number') return {N: String(value)};
  if (typeof value === 'boolean') return {BOOL: value};
  if (Array.isArray(value)) return {L: value.map(typed)};
  return {M: Object.fromEntries(Object.entries(value).map(([k, v]) => [k, typed(v)]))};
}

// Deletes each table that is there (waiting until it is gone) and makes it again, empty.
async function resetTables() {
  for (const table of TABLES) {
    const name = PREFIX + table[0];
    await dynamo('DeleteTable', {TableName: name}).catch(() => null);
    while (await dynamo('DescribeTable', {TableName: name}).catch(() => null)) {
      await new Promise(resolve => setTimeout(resolve, 5));
    }
    await dynamo('CreateTable', tableRequest(table));
  }
}

async function loadData(file) {
  const data = JSON.parse(fs.readFileSync(file, 'utf8'));
  for (const [table, items] of Object.entries(data)) {
    for (const item of items) {
      await dynamo('PutItem', {TableName: PREFIX + table, Item: typed(item).M});
    }
  }
}

// ---- Cognito Identity and user pools, S3 ----
let identities, users, objects, uploads, s3Down;
function resetState() {
  s3Down = false;
  identities = new Map();
  users = new Map();
  objects = new Map();
  uploads = new Map();
}

class AwsError extends Error {
  constructor(type, message) { super(message); this.type = type; }
}

const base64url = value => Buffer.from(JSON.stringify(value)).toString('base64url');

function tokenFor(user, use) {
  const now = Math.floor(Date.now() / 1000);
  const claims = {sub: user.sub, token_use: use, iat: now, exp: now + 3600, 'cognito:username': user.username,
    username: user.username, email: user.attributes.email, given_name: user.attributes.given_name};
  return [base64url({alg: 'none'}), base64url(claims), crypto.randomBytes(16).toString('base64url')].join('.');
}

function subjectOf(token) {
  try {
    return JSON.parse(Buffer.from(token.split('.')[1], 'base64url').toString()).sub || token;
  } catch (e) {
    return token;
  }
}

// Cognito Identity: an identity is linked to the logins first used with it, as the service does.
function loginKey(logins) {
  return Object.entries(logins || {}).map(([provider, token]) => provider + '/' + subjectOf(token)).sort().join('|');
}

function newIdentity(poolId) {
  return (poolId.includes(':') ? poolId.split(':')[0] : 'eu-west-1') + ':' + crypto.randomUUID();
}

function identityFor(poolId, logins) {
  const key = loginKey(logins);
  if (!key) return newIdentity(poolId);
  if (!identities.has(key)) identities.set(key, newIdentity(poolId));
  return identities.get(key);
}

function credentialsFor(identityId, logins) {
  const key = loginKey(logins);
  if (key) {
    const known = identities.get(key);
    if (!known && ![...identities.values()].includes(identityId)) identities.set(key, identityId);
    else if (known !== identityId) throw new AwsError('NotAuthorizedException', "Logins don't match.");
  }
  return {IdentityId: identityId, Credentials: {AccessKeyId: 'STANDIN' + crypto.randomBytes(6).toString('hex'),
    SecretKey: crypto.randomBytes(20).toString('hex'), SessionToken: crypto.randomBytes(20).toString('hex'),
    Expiration: Math.floor(Date.now() / 1000) + 3600}};
}

function findUser(name) {
  const user = users.get(name) || [...users.values()].find(u => u.attributes.email === name);
  if (!user) throw new AwsError('UserNotFoundException', 'User does not exist.');
  return user;
}

function sendCode(user, purpose) {
  user.code = String(crypto.randomInt(100000, 1000000));
  console.log(`code ${purpose} ${user.username} ${user.attributes.email || ''}: ${user.code}`);
  return {Destination: user.attributes.email, DeliveryMedium: 'EMAIL', AttributeName: 'email'};
}

function checkCode(user, code) {
  if (!user.code || user.code !== code) throw new AwsError('CodeMismatchException', 'Invalid verification code provided.');
  user.code = null;
}

// SRP as the SDK's USER_SRP_AUTH computes it (numbers hashed as Java's BigInteger.toByteArray),
// so that a wrong password is refused. POOL_NAME is the part after '_' of the pool id the app names.
const POOL_NAME = 'USER_POOL_ID';
const N = BigInt('0x' + 'FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD'
  + 'EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED'
  + 'EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F'
  + '83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B'
  + 'E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510'
  + '15728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7'
  + 'ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200C'
  + 'BBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF');
const G = 2n;
const big = buffer => BigInt('0x' + buffer.toString('hex'));
const sha = (...parts) => crypto.createHash('sha256').update(Buffer.concat(parts)).digest();
function bytes(n) {
  let hex = n.toString(16);
  if (hex.length % 2) hex = '0' + hex;
  return Buffer.from((parseInt(hex.slice(0, 2), 16) >= 0x80 ? '00' : '') + hex, 'hex');
}
function modPow(base, exponent, modulus) {
  let result = 1n;
  for (base %= modulus; exponent > 0n; exponent >>= 1n, base = base * base % modulus) {
    if (exponent & 1n) result = result * base % modulus;
  }
  return result;
}
const K = big(sha(bytes(N), bytes(G)));

function verifier(user, salt) {
  const x = big(sha(bytes(big(salt)), sha(Buffer.from(POOL_NAME + user.username + ':' + user.password))));
  return modPow(G, x, N);
}

function signature(user, timestamp) {
  const {A, B, v, secret, secretBlock} = user.srp;
  const u = big(sha(bytes(A), bytes(B)));
  const S = modPow(A * modPow(v, u, N) % N, secret, N);
  const key = Buffer.from(crypto.hkdfSync('sha256', bytes(S), bytes(u), 'Caldera Derived Key', 16));
  return crypto.createHmac('sha256', key).update(POOL_NAME + user.username).update(secretBlock)
    .update(timestamp).digest('base64');
}

const handlers = {
  'AWSCognitoIdentityService.GetId': b => ({IdentityId: identityFor(b.IdentityPoolId, b.Logins)}),
  'AWSCognitoIdentityService.GetCredentialsForIdentity': b => credentialsFor(b.IdentityId, b.Logins),
  'AWSCognitoIdentityProviderService.SignUp': b => {
    if (users.has(b.Username)) throw new AwsError('UsernameExistsException', 'User already exists');
    const attributes = Object.fromEntries((b.UserAttributes || []).map(a => [a.Name, a.Value]));
    const user = {username: b.Username, password: b.Password, attributes, confirmed: false, sub: crypto.randomUUID()};
    users.set(b.Username, user);
    return {UserConfirmed: false, UserSub: user.sub, CodeDeliveryDetails: sendCode(user, 'sign-up')};
  },
  'AWSCognitoIdentityProviderService.ConfirmSignUp': b => {
    const user = findUser(b.Username);
    checkCode(user, b.ConfirmationCode);
    user.confirmed = true;
    return {};
  },
  'AWSCognitoIdentityProviderService.ResendConfirmationCode': b => ({CodeDeliveryDetails: sendCode(findUser(b.Username), 'sign-up')}),
  'AWSCognitoIdentityProviderService.ForgotPassword': b => ({CodeDeliveryDetails: sendCode(findUser(b.Username), 'password')}),
  'AWSCognitoIdentityProviderService.ConfirmForgotPassword': b => {
    const user = findUser(b.Username);
    checkCode(user, b.ConfirmationCode);
    user.password = b.Password;
    return {};
  },
  'AWSCognitoIdentityProviderService.InitiateAuth': b => {
    const user = findUser(b.AuthParameters.USERNAME);
    if (!user.confirmed) throw new AwsError('UserNotConfirmedException', 'User is not confirmed.');
    const salt = crypto.randomBytes(16), secretBlock = crypto.randomBytes(64);
    const v = verifier(user, salt), secret = big(crypto.randomBytes(128)) % N;
    user.srp = {A: BigInt('0x' + b.AuthParameters.SRP_A), B: (K * v + modPow(G, secret, N)) % N, v, secret, secretBlock};
    return {ChallengeName: 'PASSWORD_VERIFIER', ChallengeParameters: {SALT: salt.toString('hex'),
      SRP_B: user.srp.B.toString(16), SECRET_BLOCK: secretBlock.toString('base64'),
      USER_ID_FOR_SRP: user.username, USERNAME: user.username}};
  },
  'AWSCognitoIdentityProviderService.RespondToAuthChallenge': b => {
    const user = findUser(b.ChallengeResponses.USERNAME);
    if (!user.srp || !b.ChallengeResponses.PASSWORD_CLAIM_SIGNATURE
        || b.ChallengeResponses.PASSWORD_CLAIM_SIGNATURE !== signature(user, b.ChallengeResponses.TIMESTAMP)) {
      throw new AwsError('NotAuthorizedException', 'Incorrect username or password.');
    }
    user.srp = null;
    return {ChallengeParameters: {}, AuthenticationResult: {IdToken: tokenFor(user, 'id'), AccessToken: tokenFor(user, 'access'),
      RefreshToken: crypto.randomBytes(32).toString('hex'), ExpiresIn: 3600, TokenType: 'Bearer'}};
  },
};

// aws-chunked bodies: "<hex size>;chunk-signature=...\r\n<data>\r\n" ... ending with a 0-size chunk.
function decodeChunked(body) {
  const parts = [];
  let at = 0;
  while (at < body.length) {
    const lineEnd = body.indexOf('\r\n', at);
    const size = parseInt(body.slice(at, lineEnd).toString().split(';')[0], 16);
    if (!size) break;
    parts.push(body.slice(lineEnd + 2, lineEnd + 2 + size));
    at = lineEnd + 2 + size + 2;
  }
  return Buffer.concat(parts);
}

const md5 = data => crypto.createHash('md5').update(data).digest('hex');

function s3(req, body, res) {
  if (s3Down) return req.socket.destroy();
  const url = new URL(req.url, 'https://127.0.0.1');
  const key = decodeURIComponent(url.pathname.slice(1));
  if (req.headers['x-amz-content-sha256'] === 'STREAMING-AWS4-HMAC-SHA256-PAYLOAD') body = decodeChunked(body);
  const uploadId = url.searchParams.get('uploadId');
  if (req.method === 'POST' && url.searchParams.has('uploads')) {
    const id = crypto.randomUUID();
    uploads.set(id, new Map());
    const [bucket, ...rest] = key.split('/');
    return res.end(`<InitiateMultipartUploadResult><Bucket>${bucket}</Bucket><Key>${rest.join('/')}</Key><UploadId>${id}</UploadId></InitiateMultipartUploadResult>`);
  }
  if (req.method === 'PUT' && uploadId) {
    uploads.get(uploadId).set(Number(url.searchParams.get('partNumber')), body);
    res.setHeader('ETag', `"${md5(body)}"`);
    return res.end();
  }
  if (req.method === 'POST' && uploadId) {
    const parts = [...uploads.get(uploadId).entries()].sort((a, b) => a[0] - b[0]).map(p => p[1]);
    uploads.delete(uploadId);
    const etag = md5(Buffer.concat(parts.map(p => Buffer.from(md5(p), 'hex')))) + '-' + parts.length;
    objects.set(key, {data: Buffer.concat(parts), etag});
    return res.end(`<CompleteMultipartUploadResult><Key>${key}</Key><ETag>"${etag}"</ETag></CompleteMultipartUploadResult>`);
  }
  if (req.method === 'PUT') {
    objects.set(key, {data: body, etag: md5(body)});
    res.setHeader('ETag', `"${md5(body)}"`);
    return res.end();
  }
  const object = objects.get(key);
  if (!object) {
    res.statusCode = 404;
    return res.end('<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>');
  }
  res.setHeader('ETag', `"${object.etag}"`);
  res.setHeader('Content-Length', object.data.length);
  res.end(req.method === 'HEAD' ? undefined : object.data);
}

async function handle(req, body, res) {
  if (req.url.startsWith('/__s3down?')) {
    s3Down = req.url.endsWith('=on');
    return res.end('{}');
  }
  if (req.url === '/__reset') {
    resetState();
    await resetTables();
    return res.end('{}');
  }
  const target = req.headers['x-amz-target'];
  if (!target) return s3(req, body, res);
  res.setHeader('Content-Type', 'application/x-amz-json-1.1');
  try {
    if (!handlers[target]) throw new AwsError('InvalidAction', 'No such action: ' + target);
    res.end(JSON.stringify(handlers[target](JSON.parse(body.toString() || '{}'))));
  } catch (e) {
    res.statusCode = 400;
    res.setHeader('x-amzn-ErrorType', e.type || 'InternalErrorException');
    res.end(JSON.stringify({__type: e.type || 'InternalErrorException', message: e.message}));
  }
}

async function main() {
  resetState();
  await new Promise(resolve => dynalite({ssl: true, ...tls, createTableMs: 0, deleteTableMs: 0, updateTableMs: 0})
    .listen(Number(dynamoPort), '127.0.0.1', resolve));
  await resetTables();
  if (dataFile) await loadData(dataFile);
  https.createServer(tls, (req, res) => {
    const chunks = [];
    req.on('data', c => chunks.push(c));
    req.on('end', () => handle(req, Buffer.concat(chunks), res).catch(e => {
      console.error(e);
      res.statusCode = 500;
      res.end(String(e));
    }));
  }).listen(Number(awsPort), '127.0.0.1', () => console.log('stand-ins ready'));
}

main().catch(e => {
  console.error(e);
  process.exit(1);
});
